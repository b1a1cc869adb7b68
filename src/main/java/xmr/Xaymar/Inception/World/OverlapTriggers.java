/*
 * The kinds of entity that are moved between overlapping worlds; each is switched on or off under
 * General.OverlapTriggers.<name> in config.yml.
 */
package xmr.Xaymar.Inception.World;

public enum OverlapTriggers {
    Player,
    Creature,
    Item,
    Other;
    
    /** @return the key of the trigger under General.OverlapTriggers */
    public String getName() {
        return name();
    }
}
