package com.syreno.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syreno.manager.network.ApiClient;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts a fresh stub server on 127.0.0.1 for each test and points the app's ApiClient at it.
 */
public abstract class StubSupport {
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer().start(0);
        System.setProperty("api.base.url", stub.baseUrl());
        ApiClient.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Signs in to the stub's manager account, as the sign-in screen does.
     */
    protected void signIn() {
        if (!new AuthRepository(RuntimeEnvironment.getApplication()).login(StubServer.MANAGER_EMAIL, StubServer.MANAGER_PASSWORD)) {
            throw new AssertionError("sign-in refused");
        }
    }

    /**
     * Runs the main looper, its clock moving 10 ms a step, until the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
