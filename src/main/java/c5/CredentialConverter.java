/*
 * Converts a generic AuthCredential into a zzxq by finding its concrete provider type and handing
 * it, with the optional tenant id, to that type's own static conversion method.
 */
package c5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connection.Preconditions;

import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.zze;

public final class CredentialConverter {
   @NonNull
   public static zzxq convert(@NonNull AuthCredential credential, @Nullable String tenantId) {
      Preconditions.checkNotNull(credential);
      if (com.google.firebase.auth.GoogleAuthCredential.class.isAssignableFrom(credential.getClass())) {
         com.google.firebase.auth.GoogleAuthCredential googleCredential = (com.google.firebase.auth.GoogleAuthCredential)credential;
         return com.google.firebase.auth.GoogleAuthCredential.y0(googleCredential, tenantId);
      } else if (FacebookAuthCredential.class.isAssignableFrom(credential.getClass())) {
         FacebookAuthCredential typedCredential = (FacebookAuthCredential)credential;
         return FacebookAuthCredential.y0(typedCredential, tenantId);
      } else if (TwitterAuthCredential.class.isAssignableFrom(credential.getClass())) {
         TwitterAuthCredential twitterCredential = (TwitterAuthCredential)credential;
         return TwitterAuthCredential.y0(twitterCredential, tenantId);
      } else if (GithubAuthCredential.class.isAssignableFrom(credential.getClass())) {
         GithubAuthCredential githubCredential = (GithubAuthCredential)credential;
         return GithubAuthCredential.y0(githubCredential, tenantId);
      } else if (PlayGamesAuthCredential.class.isAssignableFrom(credential.getClass())) {
         PlayGamesAuthCredential playGamesCredential = (PlayGamesAuthCredential)credential;
         return PlayGamesAuthCredential.y0(playGamesCredential, tenantId);
      } else if (zze.class.isAssignableFrom(credential.getClass())) {
         zze genericCredential = (zze)credential;
         return zze.D0(genericCredential, tenantId);
      } else {
         throw new IllegalArgumentException("Unsupported credential type.");
      }
   }
}
