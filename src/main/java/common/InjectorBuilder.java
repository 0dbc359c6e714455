package common;

import com.alviRel.haystack.ui.signIn.SignInActivity;

import app.login.ui.FragmentHost;
import app.login.ui.SignUpPresenterFactory;
import app.signin.EmailSignInModule;
import app.signin.EmailSignInSubcomponent;
import app.signin2.SignInFragmentSubcomponent;
import app.signin2.SignInModule;
import checkemail.CheckEmailComponent;
import checkemail.CheckEmailPresenterFactory;
import velnetra.FragmentInjector;
import velnetra.PresenterFactory;

/**
 * SignInActivity's component, kept across configuration changes. It fills the activity's fields
 * and builds each sign-in screen's own component from the module that screen passes in; the
 * fragments reach it through the activity's GenericProvider.
 */
public interface InjectorBuilder {

    void inject(SignInActivity activity);

    FragmentInjector createFragment(PresenterFactory module);

    CheckEmailComponent build(CheckEmailPresenterFactory module);

    FragmentHost build(SignUpPresenterFactory module);

    EmailSignInSubcomponent build(EmailSignInModule module);

    SignInFragmentSubcomponent build(SignInModule module);
}
