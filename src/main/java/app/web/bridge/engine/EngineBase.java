package app.web.bridge.engine;

import app.web.bridge.actions.PluginAction;

public abstract class EngineBase {

    //执行方法
    public PluginAction action;
	//准备执行
	public boolean ready;

    public void setAction(PluginAction action)
    {
        this.action = action;
    }

    public boolean isReady() {
        return ready;
    }

    public PluginAction getAction() {
        return action;
    }
    /**
     * ready only moves to true; AdapterListener holds event delivery until isReady() returns true.
     */
    public void markReady() {
        this.ready = true;
    }

    /** The page's bridge script asked to start (its init call): events may go to it from now on. */
    public void initJsBridge() {
        markReady();
    }

    /** Clears the page's cached web data (an engine with a web view does). */
    public void refreshCache() {
    }

    /** Closes the page (an engine with a screen does). */
    public void exit() {
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }
}
