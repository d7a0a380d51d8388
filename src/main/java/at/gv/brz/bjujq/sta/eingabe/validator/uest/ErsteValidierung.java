package at.gv.brz.bjujq.sta.eingabe.validator.uest;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessageValidatorImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.Version;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.VersionFactory;
import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

/**
 * Entry point for validating ERV messages.
 */
public final class ErsteValidierung {

    /**
     * Validates the given message and returns a {@link ValidationResult}.
     *
     * @param msg the message to verify
     * @return the result of the validation
     * @throws ValidationException if an exception was thrown during the validation
     */
    public static ValidationResult validate(final Message msg) throws ValidationException {
        // A new validator is created for each call, so no state carries over between validations.
        return new ErvMessageValidatorImpl().validateErvMessage(msg);
    }

    public static Version getVersion(){
        return VersionFactory.getVersion();
    }

    /**
     * Private constructor; this class is not meant to be instantiated.
     */
    private ErsteValidierung() {
        // Throws even when constructed by reflection, so the class stays a purely static entry
        // point.
        throw new RuntimeException("This class is not instantiable.!");
    }

}
