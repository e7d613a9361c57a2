package app.io;

import java.util.List;

/** A crash report with the paths of the files it names. */
public interface ListSource {
    List<String> getPaths();
}
