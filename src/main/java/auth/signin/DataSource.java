package auth.signin;

import app.account.UserSessionManager;

import app.model.User;

import vc.e_2;

public class DataSource {
    private final UserSessionManager client;

    public DataSource(UserSessionManager client) {
        this.client = client;
    }

    public e_2<User> load() {
        // The current user is read at the moment load is called.
        return e_2.y(this.client.getCurrentUser());
    }
}
