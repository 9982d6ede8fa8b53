package de.belviria.ident.testing;

import chat.ChatServer;

import de.belviria.ident.network.client.ApiClientFactory;

import org.junit.rules.ExternalResource;

/**
 * Starts a fresh chat server stand-in (chat and signing portal) for each test and points the
 * app's settings at it.
 */
public class ChatServerRule extends ExternalResource {

    private ChatServer server;

    @Override
    protected void before() throws Throwable {
        server = ChatServer.start();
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
