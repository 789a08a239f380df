// Stand-in for the Snapchat login kit's OAuthFailureReason (a sign-in service; no registry serves
// it): the type that FirebaseStateController's token listener names; no reason is ever reported.
package com.dorberel.kit.sdk.core.controller;

public enum OAuthFailureReason {
}
