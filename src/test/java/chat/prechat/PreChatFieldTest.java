/*
 * Plain JUnit tests, with no Robolectric runner, of the pre-chat text field and pick list builders
 * and their value rules. A null label throws a NullPointerException with a fixed message, and a
 * pick list built with no choices throws an IllegalArgumentException. A required text field counts
 * any non-empty string as filled in. A pick list accepts only option objects that are among its
 * own choices.
 */
package chat.prechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pre-chat form's fields: what a builder refuses and which values count as filled in. */
public class PreChatFieldTest {
    @Test
    public void buildersRefuseAMissingLabelAndAnEmptyPickList() {
        // The label passed to build is null, while the second argument is set, so only the label
        // can trigger the exception.
        NullPointerException noLabel = assertThrows(NullPointerException.class,
                () -> new PreChatTextField.PreChatTextFieldBuilder().build(null, "Name"));
        assertEquals("A display label must be declared", noLabel.getMessage());

        // No choices are added before build, so the choice list is empty.
        IllegalArgumentException noOptions = assertThrows(IllegalArgumentException.class,
                () -> new PreChatPickList.PreChatPickListBuilder().build("Topic", "Topic__c"));
        assertEquals("PreChatPickListField cannot have an empty set of options", noOptions.getMessage());
    }

    @Test
    public void aRequiredTextFieldNeedsAtLeastOneCharacter() {
        PreChatTextField.PreChatTextFieldBuilder builder = new PreChatTextField.PreChatTextFieldBuilder();
        builder.required = true;
        PreChatTextField field = builder.build("Your name", "Name__c");
        assertEquals("Your name", field.label);
        // A new required field has no value yet, so it is invalid.
        assertFalse(field.isValid());
        field.setValue("");
        assertFalse(field.isValid());
        field.setValue(" ");
        // A single space counts as filled in: only an empty value fails, and blank content is not
        // trimmed away.
        assertTrue(field.isValid());
    }

    @Test
    public void aPickListTakesOnlyItsOwnOptions() {
        PreChatPickList.PreChatPickListBuilder builder = new PreChatPickList.PreChatPickListBuilder();
        // The same option instance is kept so it can be selected by reference later.
        PreChatPickList.PickListOption orders = new PreChatPickList.PickListOption("Orders", "orders");
        builder.choices.add(new PreChatPickList.PickListOption("Account", "account"));
        builder.choices.add(orders);
        PreChatPickList topic = builder.build("Topic", "Topic__c");

        topic.setValue(orders);
        // Orders was the second choice added, so its index is 1. The field's value becomes the
        // option's value string, "orders".
        assertEquals(1, topic.getSelectedIndex());
        assertEquals("orders", topic.value);

        topic.setValue(new PreChatPickList.PickListOption("Other", "other"));
        // An option that is not among the choices leaves the previous selection in place at index
        // 1.
        assertEquals(1, topic.getSelectedIndex());

        // A raw string clears the selection, even one equal to an option's value: the index
        // becomes -1 and the value null.
        topic.setValue("orders");
        assertEquals(-1, topic.getSelectedIndex());
        assertNull(topic.value);
    }
}
