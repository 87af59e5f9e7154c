package com.dalvidex.ncmediaprovider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalvidex.ncmediaprovider.LaunchApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import stubs.nextcloud.NextcloudStandIn;
import unnamed.Account;
import unnamed.ApiClient;
import unnamed.AppConstants;

/** Signing in through Login Flow v2 against the Nextcloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    NextcloudStandIn server;

    @After
    public void stop() {
        // Guards against a failure before the server was started.
        if (server != null) server.stop();
    }

    @Test
    public void loginFlowSavesTheAccount() throws Exception {
        NextcloudStandIn.createSample(tmp.getRoot().toPath());
        server = NextcloudStandIn.start(tmp.getRoot().toPath(), 0);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.binding.inputField.setText(server.url());
        activity.binding.connectButton.performClick();

        // The connect click starts a browser intent only after a background request, hence the
        // wait.
        Intent browser = await(() -> shadowOf(activity).getNextStartedActivity());
        Request login = new Request.Builder().url(browser.getData().toString())
                .post(new FormBody.Builder().add("user", "alice").add("password", "alice-password").build()).build();
        try (Response page = ApiClient.HTTP.newCall(login).execute()) {
            assertEquals(200, page.code());
        }

        AppConstants service = AppConstants.Companion.getInstance(activity);
        Account account = await(() -> service.accounts.current());
        assertEquals("alice", account.userName);
        assertEquals(server.url(), account.serverUrl);
        assertTrue(service.isSignedIn());
        // Saving the account finishes the sign-in screen.
        assertTrue(activity.isFinishing());
    }
}
