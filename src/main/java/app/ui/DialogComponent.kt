package app.ui

/**
 * Component for the app's dialogs. AppComponent hands out its [Builder]; the navigator is set
 * before build.
 */
interface DialogComponent {

    fun inject(target: ResultDialogFragment)

    interface Builder {
        fun setNavigator(navigator: ItemCountViewModel.Navigator): Builder

        fun build(): DialogComponent
    }
}
