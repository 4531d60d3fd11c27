package resources;

import unnamed.Resources;

/** A French bundle for the game's "resources" name, as a localised build would hold one. */
public class Resource_fr extends Resources {
}
