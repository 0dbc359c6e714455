package app.changeemail

import androidx.databinding.ObservableField
import app.ui.DisposableViewModel
import app.ui.SearchViewModel
import auth.signin.AuthResult2
import auth.signin.NewEmailValidator
import vc.d_2

class ChangeEmailViewModel(
    val confirmedInput: SearchViewModel,
    private val changeEmailInteractor: NewEmailValidator, private val actions: ChangeEmailResultListener
) :
    DisposableViewModel() {
    val errorMessage: ObservableField<String?> = ObservableField<String?>()

    init {
        confirmedInput.items.f(changeEmailInteractor.getValidationRules())
        // A null value here throws a NullPointerException before submitEmail runs.
        confirmedInput.events.N { s: String? -> this.submitEmail(s!!) }
    }

    private fun submitEmail(email: String) {
        // hideLoading sets this flag back to false.
        confirmedInput.busy.j(true)
        // A null result throws inside the success callback instead of reaching actions.
        changeEmailInteractor.checkNewEmail(email)
                .d { d: d_2 -> this.hideLoading(d) }
            .t({ result: AuthResult2? ->
                this.handleResult(
                    result!!
                )
            }, { e: Throwable ->
                this.showError(
                    e
                )
            })
    }

    private fun hideLoading(disposable: d_2) {
        confirmedInput.busy.j(false)
    }

    private fun showError(t: Throwable) {
        // localizedMessage may be null, which leaves the error text null.
        errorMessage.set(t.localizedMessage)
    }

    private fun handleResult(n: AuthResult2) {
        actions.onResult(n)
    }
}
