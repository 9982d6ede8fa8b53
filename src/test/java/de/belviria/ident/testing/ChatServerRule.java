package de.belviria.ident.testing;

import chat.ChatServer;

import de.belviria.ident.network.client.ApiClientFactory;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Starts a fresh chat server stand-in (chat and signing portal) for each test and points the
 * app's settings at it. Its agent reads the cases of the calls from the backend stand-in: the
 * backend's rule runs around this one.
 */
public class ChatServerRule extends ExternalResource {

    private final BackendRule backend;
    private ChatServer server;

    public ChatServerRule(BackendRule backend) {
        this.backend = backend;
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return backend.apply(super.apply(base, description), description);
    }

    @Override
    protected void before() throws Throwable {
        server = ChatServer.start(backend.backend().baseUrl());
        System.setProperty(ApiClientFactory.CHAT_URL_SETTING, server.baseUrl());
        System.setProperty(ApiClientFactory.CHAT_WEBSOCKET_URL_SETTING, server.webSocketUrl());
        System.setProperty(ApiClientFactory.SIGNING_URL_SETTING, server.signingUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ApiClientFactory.CHAT_URL_SETTING);
        System.clearProperty(ApiClientFactory.CHAT_WEBSOCKET_URL_SETTING);
        System.clearProperty(ApiClientFactory.SIGNING_URL_SETTING);
    }

    public ChatServer server() {
        return server;
    }
}
