// Stand-in for the retired Google+ API (play-services-plus is not served): a real Api that connects without a service
// when a person is signed in (a test sets currentPerson); otherwise it asks for sign-in, as Google's client does.
package com.google.android.gms.plus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.plus.model.people.Person;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {
    private Plus() {
    }

    /** The client GoogleApiClient builds for Plus.API; it answers at once, without Google Play services. */
    static final class StandInClient implements Api.Client {
        private final Handler handler;
        private final PendingIntent signIn;
        private final GoogleApiClient.ConnectionCallbacks internalCallbacks;
        private volatile boolean connected;

        StandInClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks internalCallbacks) {
            this.handler = new Handler(looper);
            this.signIn = PendingIntent.getActivity(context, 0, new Intent("com.google.android.gms.plus.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE);
            this.internalCallbacks = internalCallbacks;
        }

        /** Called on a GoogleApiClient worker thread; the result must be reported on its looper. */
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // Google's client binds to the Play services process, but nothing is contacted here.
            // The outcome is decided on the client's looper and depends only on whether
            // currentPerson is set.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentPerson == null) {
                        callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
                        return;
                    }
                    callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    connected = true;
                    internalCallbacks.onConnected(null);
                }
            });
        }

        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public boolean requiresSignIn() { return false; }
        /**
         * Sign-out is reported complete at once, with nothing revoked.
         */
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms.plus.standin"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }

    private static final Api.ClientKey<StandInClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API",
            new Api.AbstractClientBuilder<StandInClient, Api.ApiOptions.NoOptions>() {
                @Override
                public StandInClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new StandInClient(context, looper, callbacks);
                }
            }, CLIENT_KEY);

    public static final Scope SCOPE_PLUS_LOGIN = new Scope(Scopes.PLUS_LOGIN);

    public interface People {
        Person getCurrentPerson(GoogleApiClient client);
    }

    public interface Account {
        String getAccountName(GoogleApiClient client);

        void clearDefaultAccount(GoogleApiClient client);

        void revokeAccessAndDisconnect(GoogleApiClient client);
    }

    /** The signed-in person and account the stand-in reports; null (nobody) unless a test sets them. */
    public static volatile Person currentPerson;
    public static volatile String accountName;

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? currentPerson : null;
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            return accountName;
        }

        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
            accountName = null;
        }

        @Override
        public void revokeAccessAndDisconnect(GoogleApiClient client) {
            // Only these two static fields are cleared. Google's call returns a pending result and
            // disconnects the client, but this one returns nothing and leaves the client
            // connected.
            accountName = null;
            currentPerson = null;
        }
    };
}
