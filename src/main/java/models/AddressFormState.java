package models;

import com.soltator.jsonModels.address.Customer;

import payments.AddressOption;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The address data that travels between the checkout screens (extra ARG_ADDRESS_INTENT_DATA), and
 * the value sets an address form starts from.
 */
public class AddressFormState implements Serializable {
    /** Values the user entered in the form. */
    public HashMap<String, String> enteredValues;
    /** Values the server prefilled for this form. */
    public HashMap<String, String> prefilledValues;
    /** The delivery address entered earlier in the flow. */
    public HashMap<String, String> deliveryValues;
    /** The delivery address the server has saved for the user. */
    public HashMap<String, String> savedValues;
    /** The server's prefilled delivery address, used when nothing was saved. */
    public HashMap<String, String> defaultValues;
    /** The values of the last completed form. */
    public HashMap<String, String> formValues;
    public HashMap<String, String> billingAddress;
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> addressFields;
    public HashMap<String, String> fullAddress;
    public String deliveryInstructions;
    public boolean deliveryAddressChanged;
    public Customer customer;
    /** The payment method chosen on the review screen. */
    public AddressOption selectedOption;
    /** The shipping address Google Pay returned, as display lines. */
    public String googlePayAddress;
}
