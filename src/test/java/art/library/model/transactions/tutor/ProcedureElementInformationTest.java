/*
 * Tests the procedure element types used by the tutor diagram: their JSON form and round trip
 * through Serialization, and how addChild limits and filters destinations. It also covers state
 * changes through activate, execute, timer and clearState, and how resources merge and sort. Each
 * element holds a diagramEntity whose position comes from the constructor and whose element field
 * points back to the owner.
 */
package art.library.model.transactions.tutor;

import art.library.interop.serialization.Serialization;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ProcedureElementInformationTest {

    private static Resource resource(String folder, String name) {
        Resource r = new Resource();
        r.folder = folder;
        r.name = name;
        return r;
    }

    @Test
    void json() throws Exception {
        // A node serialises wrapped twice under its type name, with coordinates as doubles, an
        // empty destination list and null for the unset fields.
        String json = Serialization.toString(new ProcedureElementInformationNode("n1", 10, 20));
        assertEquals("{\"Procedure element information node\":{\"Procedure element information node\":{\"Identifier\":\"n1\",\"x\":10.0,\"y\":20.0,\"Name\":null,\"Description\":null,\"Destinations\":[],\"Status\":null,\"Text\":null}}}", json);
        ProcedureElementInformation read = Serialization.deserialize(ProcedureElementInformationNode.class, json);
        assertInstanceOf(ProcedureElementInformationNode.class, read);
        assertEquals(10, read.diagramEntity.x);
        assertEquals(20, read.diagramEntity.y);
        // After reading, the diagram entity links back to the very element that was read.
        assertSame(read, read.diagramEntity.element);
        assertTrue(Serialization.toString(new ProcedureElementInformationBegin()).contains("\"x\":0.0,\"y\":0.0"));

        ProcedureElementInformationAction action = new ProcedureElementInformationAction("a", 1, 2);
        action.mode = 2;
        // activate sets state 2, which appears as "Status":{"State":2} in the JSON check below.
        action.activate();
        ProcedureElementInformationDecision decision = new ProcedureElementInformationDecision("d", 3, 4);
        decision.shortQuestion = "Q?";
        ProcedureElementInformationObservation observation = new ProcedureElementInformationObservation("o", 5, 6);
        observation.image = new byte[] {1, 2, 3};
        observation.scale = 50;
        ProcedureElementInformationResources resources = new ProcedureElementInformationResources("r", 7, 8);
        resources.addResource(resource("F", "N"));
        assertTrue(Serialization.toString(action).contains("\"Status\":{\"State\":2}"));
        for (ProcedureElementInformation e : List.of(action, decision, observation, resources, new ProcedureElementInformationBegin(),
                new ProcedureElementInformationEnd(), new ProcedureElementInformationLink(), new ProcedureElementInformationRecord(),
                new ProcedureElementInformationSynchro(), new ProcedureElementInformationProcedure())) {
            String s = Serialization.toString(e);
            // For each kind of element, the clone keeps the concrete class and serialises to the
            // same string as the source.
            ProcedureElementInformation back = Serialization.clone(e);
            assertSame(e.getClass(), back.getClass());
            assertEquals(s, Serialization.toString(back));
        }
    }

    @Test
    void addChildAndRemove() {
        ProcedureElementInformationDecision decision = new ProcedureElementInformationDecision("d", 0, 0);
        // A decision keeps only two destinations: of five children, only c0 and c1 are recorded.
        for (int i = 0; i < 5; i++) {
            decision.addChild(new ProcedureElementInformationNode("c" + i, 0, 0));
        }
        assertEquals(List.of("c0", "c1"), decision.ldestination);

        ProcedureElementInformationNode node = new ProcedureElementInformationNode("n", 0, 0);
        ProcedureElementInformationObservation observation = new ProcedureElementInformationObservation("o", 0, 0);
        ProcedureElementInformationNode c0 = new ProcedureElementInformationNode("c0", 0, 0);
        // The observation records no destination at all. The node ignores the observation, itself
        // and the second element named c0, so it ends with c0 and c1, because destinations are
        // held as identifiers.
        node.addChild(observation);
        observation.addChild(c0);
        node.addChild(node);
        node.addChild(c0);
        node.addChild(new ProcedureElementInformationNode("c0", 1, 1));
        node.addChild(new ProcedureElementInformationNode("c1", 0, 0));
        assertEquals(List.of(), observation.ldestination);
        assertEquals(List.of("c0", "c1"), node.ldestination);
        // remove drops the destination that holds the element's identifier.
        node.remove(c0);
        assertEquals(List.of("c1"), node.ldestination);
    }

    @Test
    void executionState() {
        ProcedureElementInformationAction action = new ProcedureElementInformationAction("a", 0, 0);
        // activate alone sets state 2 but does not count as executed; execute marks the action
        // done, and clearState undoes that.
        assertFalse(action.executed());
        action.activate();
        assertEquals(2, action.status.state);
        assertFalse(action.executed());
        action.execute();
        assertTrue(action.executed());
        action.clearState();
        assertFalse(action.executed());

        ProcedureElementInformationNode node = new ProcedureElementInformationNode("n", 0, 0);
        // timer does nothing on a node that is not active; after activate, timer completes it.
        node.timer();
        assertFalse(node.executed());
        node.activate();
        node.timer();
        assertTrue(node.executed());
    }

    @Test
    void resources() {
        ProcedureElementInformationResources resources = new ProcedureElementInformationResources("r", 0, 0);
        // A resource with the same folder and name, ignoring case, merges into the existing entry
        // with priority 0, and getResource matches without regard to case.
        resources.addResource(resource("A", "B"));
        resources.addResource(resource("a", "b"));
        assertEquals(1, resources.lresource.size());
        assertEquals(0, resources.lresource.get(0).priority);
        assertSame(resources.lresource.get(0), resources.getResource("a", "B"));

        resources.lresource.get(0).priority = 3;
        resources.addResource(resource("C", "1"));
        resources.addResource(resource("D", "2"));
        resources.lresource.get(1).priority = 1;
        resources.lresource.get(2).priority = 1;
        // getResources sorts the stored list itself and returns it, by ascending priority. With
        // equal priority 1, C stays ahead of D, and A with priority 3 comes last.
        List<ProcedureElementInformationResource> sorted = resources.getResources();
        assertSame(resources.lresource, sorted);
        assertEquals(List.of("C", "D", "A"), sorted.stream().map(r -> r.folder).toList());
    }
}
