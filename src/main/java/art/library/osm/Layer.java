package art.library.osm;

import java.util.ArrayList;
import java.util.List;

/**
 * A map layer. The last constructor argument is always the group. Sublayers (e.g. labels) live
 * only in this layer's own list.
 */
public class Layer {

    private String identifier;
    private String name;
    private String description;
    private String group;
    private List<Layer> sublayers = new ArrayList<Layer>();

    public Layer(String identifier, String name, String group) {
        this(identifier, name, "", group);
    }

    public Layer(String identifier, String name, String description, String group) {
        this.identifier = identifier;
        this.name = name;
        this.description = description;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void addSublayer(Layer sublayer) {
        sublayers.add(sublayer);
    }
}
