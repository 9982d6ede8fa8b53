package de.belviria.ident.internal_core.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.EnumJsonAdapterFactory;

/** The other version's DTOs read through their generated adapters and the JSON-name enum adapter. */
@RunWith(RobolectricTestRunner.class)
public class JsonEnumDtoTest {

    private final Moshi moshi = new Moshi.Builder().add(new EnumJsonAdapterFactory()).build();

    @Test
    public void enumsUseTheirJsonNamesAndFallBackToTheirDefault() throws Exception {
        IdentificationGroupDTO group = moshi.adapter(IdentificationGroupDTO.class).fromJson(
                "{\"groupId\":\"driversLicense\",\"groupNumber\":2,\"groupName\":\"Führerschein\",\"status\":\"CREATED\","
                        + "\"steps\":[{\"header\":\"Vorderseite\",\"stepNumber\":1,\"stepType\":\"imageBack\",\"status\":\"ARCHIVED\"}]}");
        assertEquals(IdentificationGroupDTO.GroupIdDTO.DRIVERS_LICENSE, group.getGroupId());
        assertEquals(StatusDTO.CREATED, group.getStatus());
        IdentificationStepDTO step = group.getSteps().get(0);
        assertEquals(IdentificationStepDTO.StepTypeDTO.IMAGEBACK, step.getStepType());
        assertEquals(StatusDTO.OPEN, step.getStatus());
        assertNull(step.getErrorMessage());
        assertEquals("\"video\"", moshi.adapter(IdentMethodDTO.class).toJson(IdentMethodDTO.VIDEO));
    }

    @Test
    public void anEnumWithoutDefaultAndAMissingRequiredKeyAreRejected() {
        JsonAdapter<IdentificationStepDTO> steps = moshi.adapter(IdentificationStepDTO.class);
        assertThrows(JsonDataException.class, () -> steps.fromJson("{\"stepNumber\":1,\"stepType\":\"selfie\",\"status\":\"OPEN\"}"));
        JsonDataException missing = assertThrows(JsonDataException.class, () -> steps.fromJson("{\"stepType\":\"video\",\"status\":\"OPEN\"}"));
        assertTrue(missing.getMessage(), missing.getMessage().contains("stepNumber"));
    }

    @Test
    public void absentFlagsTakeTheConstructorDefaults() throws Exception {
        AppConfigDTO config = moshi.adapter(AppConfigDTO.class).fromJson(
                "{\"currentVersion\":\"5.6.2\",\"appStoreUrl\":\"market://details\",\"forceUpdateApp\":true,\"texts\":{\"a\":\"b\"}}");
        assertTrue(config.getForceUpdateApp());
        assertEquals(false, config.getEnableWebSockets());
        assertEquals(0, config.getMinimumSupportedOsVersion());
        assertEquals("b", config.getTexts().get("a"));
    }
}
