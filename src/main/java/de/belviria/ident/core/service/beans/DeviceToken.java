package de.belviria.ident.core.service.beans;

/**
 *
 * Wrapper POJO for a unique device token.
 *
 */
public class DeviceToken {
    final String Token;

    public DeviceToken(String token) {
        Token = token;
    }
}
