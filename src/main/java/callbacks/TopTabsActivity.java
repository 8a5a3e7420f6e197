package callbacks;

/**
 * A screen with tabs along its top, told before a quantity picker opens another screen over it.
 */
public interface TopTabsActivity {

    void beforeNavigate();
}
