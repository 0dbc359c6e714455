package app.ui

/**
 * Component for the app's dialogs. AppComponent hands out its [Builder]; nothing injects through
 * it yet.
 */
interface DialogComponent {

    interface Builder {
        fun build(): DialogComponent
    }
}
