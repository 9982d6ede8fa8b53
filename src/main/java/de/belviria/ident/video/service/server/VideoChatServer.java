package de.belviria.ident.video.service.server;

import android.content.Intent;

/**
 * Diese Schnittstelle definiert die Methoden, die die Kommunikation mit dem
 * Videoserver uebernehmen.
 */
public interface VideoChatServer {

    /**
     * Mit dieser Methode wird eine Verbindung mit dem Chatserver erzeugt.
     *
     * @param intent Intent mit den Parametern fuer die Chat-Anfrage
     */
    void startCommunication(Intent intent);

    /**
     * Mit dieser Methode wird eine TAN an den Server gesendet.
     *
     * @param tan Die eingegebene TAN.
     */
    void sendTan(String tan);


    /**
     * Schickt die ZIP-Daten als Chatnachricht an den Server
     *
     * @param zipData die ZIP-Daten
     */
    void sendZipMessage(String zipData);

    /**
     * Informiere den Server ueber den Status Pause
     */
    void appPause();

    /**
     * Informiere den Server ueber den Status Resume
     */
    void appResume();

    /**
     * Beende den Chat.
     *
     * @param onEnded runs once the server answered the request or it failed
     */
    void closeChat(Runnable onEnded);


    /**
     * In NovomindRestImpl this ends pending requests, clears listeners and stops the connection.
     * Unlike closeChat, it sends nothing to the server.
     */
    void stop();

}
