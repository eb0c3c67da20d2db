/**
 * An empty class with no state and only a no-argument constructor.
 */
class Placeholder {

    public Placeholder() {
    }
}
