/*
 * Gson type token that captures List<FieldError>, so lists deserialize with their element type.
 */
package checkout.viewmodels

import com.google.gson.reflect.TypeToken
import com.soltator.jsonModels.address.FieldError

class FieldErrorListType : TypeToken<List<FieldError>>()
