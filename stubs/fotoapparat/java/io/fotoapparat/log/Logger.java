// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. Receives the camera's log lines.
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
