// Stand-in for Firebase instance id (not served by any registry here): the answer of
// FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
