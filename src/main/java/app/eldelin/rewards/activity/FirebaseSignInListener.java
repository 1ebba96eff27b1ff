package app.eldelin.rewards.activity;

import app.eldelin.rewards.async.Login_Async;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Handles Firebase sign-in completion. It copies the profile fields into the activity's request
 * data and passes that data to Login_Async.
 */
class FirebaseSignInListener implements OnCompleteListener<AuthResult> {
    public final Singin_Screen activity;

    public FirebaseSignInListener(Singin_Screen singin_Screen) {
        this.activity = singin_Screen;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        Singin_Screen singin_Screen = this.activity;
        try {
            if (task.isSuccessful()) {
                FirebaseUser currentUser = singin_Screen.auth.getCurrentUser();
                // The user was read before signing out. After this line only that local reference
                // is used, since both sessions end here.
                FirebaseAuth.getInstance().signOut();
                singin_Screen.googleSignInClient.signOut();
                if (currentUser.getEmail() != null) {
                    singin_Screen.apiRequestData.setEmailId(currentUser.getEmail());
                }
                if (currentUser.getPhotoUrl() != null) {
                    // The size segment "s96-c" becomes "s256-c"; any other "96" in the photo URL
                    // stays as it is.
                    singin_Screen.apiRequestData.setProfileImage(currentUser.getPhotoUrl().toString().trim().replace("s96-c", "s256-c"));
                }
                // Splits on single spaces. "first second third" gives first "first" and last
                // "second", and the rest is dropped. A name with no space goes whole into the
                // first name, with an empty last name.
                // An account without a display name sends no first name.
                String[] split = currentUser.getDisplayName() != null && currentUser.getDisplayName().trim().contains(" ") ? currentUser.getDisplayName().trim().split(" ") : null;
                if (split != null) {
                    singin_Screen.apiRequestData.setFirstName(split[0]);
                    singin_Screen.apiRequestData.setLastName(split[1]);
                } else {
                    singin_Screen.apiRequestData.setFirstName(currentUser.getDisplayName());
                    singin_Screen.apiRequestData.setLastName("");
                }
                GeneralUtilityFunctions.dismissLoader();
                // The loader is dismissed before Login_Async is created with the filled request
                // data.
                new Login_Async(singin_Screen, singin_Screen.apiRequestData);
                return;
            }
            // On failure, both sessions are cleared so the next tap starts over.
            GeneralUtilityFunctions.dismissLoader();
            FirebaseAuth.getInstance().signOut();
            singin_Screen.googleSignInClient.signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
