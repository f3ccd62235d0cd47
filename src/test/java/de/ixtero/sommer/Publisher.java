package de.ixtero.sommer;

import de.ixtero.sommer.configuration.SettingsService;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import publisher.PublisherServer;

/**
 * Starts the stand-in publisher server (stubs/publisher) once, on the port the app's settings name.
 */
final class Publisher {
    private static PublisherServer _server;

    private Publisher() {
    }

    static synchronized void start() throws IOException {
        if (_server == null) {
            SettingsService settings = MainApplication.getApplication().getApplicationGraph().get(SettingsService.class);
            _server = new PublisherServer(URI.create(settings.getString("Endpoints/Library")).getPort(),
                    new File("stubs/publisher/data"));
        }
    }
}
