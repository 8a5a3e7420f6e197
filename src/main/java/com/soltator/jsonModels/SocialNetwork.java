package com.soltator.jsonModels;

/**
 * Social networks a user can sign in with or connect; the name is the value sent to the backend.
 */
public enum SocialNetwork {
    facebook, google, twitter
}
