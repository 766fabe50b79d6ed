package ru.mibetec.base.ui.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.Creator
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment

/**
 * A screen shown as a dialog over the flow rather than placed in its container.
 */
interface DialogScreen : Screen {
    companion object {
        /**
         * Создает диалоговый экран вовнутри фабрики.
         * @param name – опциональное наименование экрана, по умолчанию имя класса фабрики
         * @param fragmentCreator – фабрика для создания фрагмента диалога по экземпляру FragmentFactory
         * @return – DialogScreen
         */
        fun create(
            name: String? = null,
            fragmentCreator: Creator<FragmentFactory, DialogFragment>
        ): DialogScreen = FactoryDialogScreen(name, fragmentCreator)

        /**
         * Создает диалоговый экран с [TrivialBottomPanelFlowFragment]
         * @param createRootScreen – создает корневой экран флоу
         * @param onDismissed – передается в [TrivialBottomPanelFlowFragment]
         */
        fun trivialFlow(
            createRootScreen: () -> Screen,
            onDismissed: () -> Unit = {}
        ): Screen = create(
            fragmentCreator = Creator { factory ->
                TrivialBottomPanelFlowFragment.create(createRootScreen, onDismissed)
            }
        )

        /**
         * Private, so instances are obtained only through create.
         */
        private class FactoryDialogScreen(
            name: String?,
            private val fragmentCreator: Creator<FragmentFactory, DialogFragment>
        ) : DialogScreen {

            // The default name is the creator's class name, so screens built from the same creator
            // class share a name.
            private val screenName: String = name ?: fragmentCreator.javaClass.name

            override fun createFragment(factory: FragmentFactory): DialogFragment {
                return fragmentCreator.create(factory)
            }

            override val screenKey get() = screenName
        }
    }

    /**
     * Called with the navigator's fragmentFactory each time the screen is shown.
     */
    fun createFragment(factory: FragmentFactory): DialogFragment
}
