package app.common.ui;

/** The base screen under the name some screens import it by. */
public abstract class Photo extends app.ui.list.BaseActivity {
}
