package ru.mibetec.base.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import dagger.android.support.DaggerAppCompatActivity
import ru.mibetec.base.model.country.PreferenceCountryProvider
import kotlin.reflect.KClass

/**
 * Базовая Activity
 */
abstract class BaseActivity: DaggerAppCompatActivity(), FragmentNavigator {

    /**
     * ID контейнера для фрагмента
     */
    protected abstract val containerId: Int

    override fun applyOverrideConfiguration(config: Configuration) {
        // Runs for every override, including the empty one from attachBaseContext. The locale on
        // the passed config is replaced in place with the current country's system locale.
        super.applyOverrideConfiguration(config.withSystemLocale())
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)

        // Forces an override configuration right after the base context is attached, so every
        // activity starts in the country locale rather than the device one.
        applyOverrideConfiguration(Configuration())
    }

    /**
     * Позволяет инстанцировать фрагмент, которому не хватает конструктора по-умолчанию
     */
    protected open fun instantiateFragment(cls: KClass<out Fragment>): Fragment? = null

    /**
     * Удаляет последний добавленный в стек фрагмент
     */
    override fun popFragment() {
        supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Удаляет все фрагменты из стека вплоть до фрагмента с заданным тегом.
     *
     * @param toTag Целевой фрагмент
     * @param inclusive Включая целевой фрагмент в удаляемые
     */
    override fun popFragmentsTo(toTag: String, inclusive: Boolean) {
        val manager = supportFragmentManager
        val inBackStack = (0 until manager.backStackEntryCount).any { manager.getBackStackEntryAt(it).name == toTag }
        if (!inBackStack && !inclusive && manager.findFragmentByTag(toTag) != null) {
            // The target is the stack's root, which no back stack entry holds: every entry above it goes
            manager.popBackStackImmediate(null, 1)
        } else {
            // Флаг 1 — извлечь из стека и целевой фрагмент
            manager.popBackStackImmediate(toTag, if (inclusive) 1 else 0)
        }
    }

    /**
     * Добавляет фрагмент поверх текущего
     *
     * @param fragment Новый фрагмент
     * @param tag Новый тег
     * @param animation Анимация смены
     */
    override fun <T: Fragment> pushFragment(
        fragment: T,
        tag: String?,
        animation: ScreenAnimation
    ) {
        // Looked up before the transaction starts, so this is the fragment shown before the push,
        // or null when the container is empty.
        val currentFragment = supportFragmentManager.findFragmentById(containerId)
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                animation.enter, animation.exit,
                animation.popEnter, animation.popExit
            )
            currentFragment?.let { hide(it) }
            add(containerId, fragment, tag)
            addToBackStack(tag)
            commit()
        }
    }

    /**
     * Заменяет весь стек фрагментов фрагментом.
     *
     * @param newRoot Новый фрагмент
     * @param animation Анимация смены
     * @param tag Новый тег
     */
    override fun <T: Fragment> replaceFragmentStack(
        newRoot: T,
        animation: ScreenAnimation,
        tag: String?
    ) {
        // Флаг 1 — извлечь из стека все записи
        supportFragmentManager.popBackStackImmediate(null, 1)
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                animation.enter, animation.exit,
                animation.popEnter, animation.popExit
            )
            replace(containerId, newRoot, tag)
            commitNow()
        }
    }

    /**
     * Позволяет фрагменту, реализуемому [BackPressListener], обработать событие нажатия
     * клавиши "назад"
     *
     * Используется системный вызов [onBackPressed]
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(containerId)
        // A missing fragment, or one that is not a BackPressListener, counts as not handled, so
        // the default back behaviour runs.
        val result = (fragment as? BackPressListener)?.onBackPressed() ?: false
        if (result.not()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because fragments restored from savedInstanceState are
        // created through the factory during that call.
        supportFragmentManager.setFragmentFactory(object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val cls = loadFragmentClass(classLoader, className)
                // A null from instantiateFragment falls back to the default no-argument
                // construction.
                return instantiateFragment(cls.kotlin) ?: super.instantiate(classLoader, className)
            }
        })

        super.onCreate(savedInstanceState)
    }

    /**
     * Меняет системную локаль на локаль страны
     */
    private fun Configuration.withSystemLocale() = this.apply {
        locale = PreferenceCountryProvider.requireInstance().currentCountry!!.systemLocale
    }
}
