// Stand-in for play-services-auth's saved credential (not served): the account id (an e-mail) it carries.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Credential implements Parcelable {
    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel source) {
            return new Credential(source.readString(), source.readString(), source.readParcelable(Uri.class.getClassLoader()),
                    source.readString(), source.readString());
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    private final String id;
    private final String name;
    private final Uri profilePictureUri;
    private final String accountType;
    private final String password;

    public Credential(String id) {
        this(id, null, null, null, null);
    }

    private Credential(String id, String name, Uri profilePictureUri, String accountType, String password) {
        this.id = id;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
        this.accountType = accountType;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    /** The identity provider's address, such as https://accounts.google.com; null for a password. */
    public String getAccountType() {
        return accountType;
    }

    public static class Builder {
        private final String id;
        private String name;
        private Uri profilePictureUri;
        private String accountType;
        private String password;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setProfilePictureUri(Uri profilePictureUri) {
            this.profilePictureUri = profilePictureUri;
            return this;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Builds without checks, whereas play-services-auth rejects a null or blank id and a
         * credential that has both a password and an account type.
         */
        public Credential build() {
            return new Credential(id, name, profilePictureUri, accountType, password);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in order for createFromParcel to read back; play-services-auth uses
     * its own SafeParcel layout with more fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(profilePictureUri, flags);
        dest.writeString(accountType);
        dest.writeString(password);
    }
}
