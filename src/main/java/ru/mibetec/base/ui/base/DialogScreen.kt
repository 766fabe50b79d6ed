package ru.mibetec.base.ui.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import e.a.b.a.n
import e.a.b.a.o.c_2
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment

/**
 * A screen shown as a dialog over the flow rather than placed in its container.
 */
interface DialogScreen : n {
    companion object {
        /**
         * Создает диалоговый экран вовнутри фабрики.
         * @param name – опциональное наименование экрана, по умолчанию имя класса фабрики
         * @param fragmentCreator – фабрика для создания фрагмента диалога по экземпляру FragmentFactory
         * @return – DialogScreen
         */
        fun create(
            name: String? = null,
            fragmentCreator: c_2<FragmentFactory, DialogFragment>
        ): DialogScreen = FactoryDialogScreen(name, fragmentCreator)

        /**
         * Создает диалоговый экран с [TrivialBottomPanelFlowFragment]
         * @param createRootScreen – создает корневой экран флоу
         * @param onDismissed – передается в [TrivialBottomPanelFlowFragment]
         */
        fun trivialFlow(
            createRootScreen: () -> n,
            onDismissed: () -> Unit = {}
        ): n = create(
            fragmentCreator = c_2 { factory ->
                val dialog = TrivialBottomPanelFlowFragment.factory.create(createRootScreen, onDismissed)
                dialog
            }
        )

        /**
         * Private, so instances are obtained only through create.
         */
        private class FactoryDialogScreen(
            name: String?,
            private val fragmentCreator: c_2<FragmentFactory, DialogFragment>
        ) : DialogScreen {

            // The default name is the creator's class name, so screens built from the same creator
            // class share a name.
            private val screenName: String = name ?: fragmentCreator.javaClass.name

            override fun createFragment(factory: FragmentFactory): DialogFragment {
                return fragmentCreator.a(factory)
            }

            override fun e() = screenName
        }
    }

    /**
     * Called with the navigator's m() value each time the screen is shown.
     */
    fun createFragment(factory: FragmentFactory): DialogFragment
}
