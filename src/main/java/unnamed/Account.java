package unnamed;

/**
 * The signed-in Nextcloud account: the login name, the server's base URL and the app password the
 * server issued at sign-in.
 */
public final class Account {
    public final String userName;
    public final String serverUrl;
    public final String appPassword;

    public Account(String userName, String serverUrl, String appPassword) {
        this.userName = userName;
        this.serverUrl = serverUrl;
        this.appPassword = appPassword;
    }
}
