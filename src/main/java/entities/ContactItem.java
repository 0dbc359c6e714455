package entities;

/**
 * One device contact as the find-contacts list shows it, keyed by its lookup key.
 */
public class ContactItem {
    private final String key;
    private final String name;
    private final String photoUri;

    public ContactItem(String key, String name, String photoUri) {
        this.key = key;
        this.name = name;
        this.photoUri = photoUri;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }
}
