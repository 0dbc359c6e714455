/*
 * Extends Firebase's instance ID service without overrides, so all behavior is inherited.
 */
package com.alviRel.haystack.push

class FirebaseInstanceIdService : com.google.firebase.iid.FirebaseInstanceIdService() {
}
