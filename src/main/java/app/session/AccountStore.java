package app.session;

import app.model.User;
import app.model.UserType;

/**
 * Where the signed-in user and its auth token are kept (AccountManagerStore keeps them in the
 * AccountManager).
 */
public interface AccountStore {

    User getCurrentUser();

    void removeAccounts();

    void setAuthToken(User user, String authToken);

    User replaceUser(User user);

    String getAuthToken(User user);

    UserType consumeSignInEvent();

    void recordSignInEvent(UserType userType);
}
