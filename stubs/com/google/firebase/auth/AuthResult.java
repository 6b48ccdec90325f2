// Stand-in for Firebase Auth's AuthResult: what a completed sign-in task holds.
package com.google.firebase.auth;

/**
 * Empty here; Firebase's AuthResult also exposes getUser.
 */
public interface AuthResult {
}
