/*
 * Mutable record of a recognised person; timestamp is carried alongside the fields the class
 * comment describes.
 */
package unnamed;

/**
 * A person the Memories app recognised: id "nc-person-N", the name (empty when unnamed), the face
 * crop id "nc-face-N" used as cover, and how many items show the person.
 */
public final class Person {
    public String id;
    public String displayName;
    public String coverId;
    public int mediaCount;
    public long timestamp;
}
