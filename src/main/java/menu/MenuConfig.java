package menu;

/**
 * The service actions a module registers (ModuleConfig.serviceActions); the service intents name
 * their actions themselves, so the callers only check that it is set.
 */
public interface MenuConfig {
}
