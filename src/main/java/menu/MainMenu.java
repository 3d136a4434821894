package menu;

/**
 * The free edition's service actions, registered by HiitFreeApplication.
 */
public class MainMenu implements MenuConfig {
}
