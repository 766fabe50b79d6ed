package ru.mibetec.base.ui.base

import androidx.fragment.app.Fragment

/**
 * Позволяет управлять стеком фрагмента
 */
@Suppress("FunctionName")
interface FragmentNavigator {

    /**
     * Удаляет последний добавленный в стек фрагмент.
     */
    public fun popFragment()
    
    /**
     * Удаляет все фрагменты из стека вплоть до фрагмента с заданным тегом.
     *
     * @param toTag Целевой фрагмент
     * @param inclusive Включая целевой фрагмент в удаляемые
     */
    public fun popFragmentsTo(toTag: String, inclusive: Boolean)

    /**
     * Добавляет фрагмент поверх текущего.
     *
     * @param fragment Новый фрагмент
     * @param tag Новый тег
     * @param animation Анимация смены
     */
    public fun <T: Fragment> pushFragment(
        fragment: T,
        tag: String? = null,
        animation: ScreenAnimation = ScreenAnimation.SLIDE
    )

    /**
     * Заменяет весь стек фрагментов фрагментом.
     *
     * @param newRoot Новый фрагмент
     * @param animation Анимация смены
     * @param tag Новый тег
     */
    public fun <T: Fragment> replaceFragmentStack(
        newRoot: T,
        animation: ScreenAnimation = ScreenAnimation.SLIDE,
        tag: String? = null
    )
}
