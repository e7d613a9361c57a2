package app.web.bridge;

/** A plugin a page may call: its name in the page's calls and its class (created on first use unless eager). */
public class PluginEntry {
    public final String name;
    public final String className;
    public final boolean eager;

    public PluginEntry(String name, String className, boolean eager) {
        this.name = name;
        this.className = className;
        this.eager = eager;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isEager() {
        return eager;
    }
}
