/*
 * Abstract RelativeLayout that changes its own visibility from touch events according to its
 * FlagMode, with subclasses supplying content through setFlipContent. In LAST mode, down and move
 * hide it and up shows it again. In FADE mode, down fades it in, and up starts a fade-out followed
 * by show.
 */
package app.ui.flip;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ui.view.AdapterListener;
import app.ui.view.AppInitializer;

public abstract class FlipLayout extends RelativeLayout{
    /**
     * Only stored and returned here; handleTouch never reads it.
     */
    public boolean flipAble;
    public FlagMode flagMode;
    public void setFlagMode(FlagMode flag){
        flagMode = flag;
    }
    public FlagMode getFlagMode() {
        return flagMode;
    }
    public void setFlipAble(boolean flipAble){
        this.flipAble = flipAble;
    }
    public boolean isFlipAble(){
        return flipAble;
    }
    public abstract void setFlipContent(AdapterListener content);
    protected FlipLayout() {
        super(null);
    }
    // Any action other than down or move ends with the layout visible
    public void handleTouch(MotionEvent event){
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // If flagMode is null, neither branch runs, so down and move leave visibility
                // unchanged.
                if(getFlagMode() == FlagMode.LAST)
                    hide();
                else if(getFlagMode() == FlagMode.FADE)
                    AppInitializer.fadeIn(FlipLayout.this);
                break;

            case MotionEvent.ACTION_MOVE:
                if(getFlagMode() == FlagMode.LAST)
                    hide();
                break;
                
            case MotionEvent.ACTION_UP:
                if(getFlagMode() == FlagMode.LAST)
                    show();
                else if(getFlagMode() == FlagMode.FADE)
                    AppInitializer.fadeOut(FlipLayout.this);
                show();
                break;

            default:
                show();
                break;
        }
    }
    /**
     * show and hide switch between VISIBLE and GONE, so a hidden layout also gives up its space in
     * the parent.
     */
    public void show(){
        setVisibility(VISIBLE);
    }
    public void hide(){
        setVisibility(GONE);
    }
}
