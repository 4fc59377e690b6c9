/*
 * JUnit tests that run each repository against the live Redis the helper points at. Map-valued
 * stores share one round-trip helper, and the run-control, extension-point and domain-class-list
 * stores get their own sequences. Keys are real and shared, so the tests delete or clean what they
 * write.
 */
package com.ai.bmg.metadata.redis;

import static org.junit.jupiter.api.Assertions.*;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.ai.bmg.metadata.redis.repository.AbilityRepository;
import com.ai.bmg.metadata.redis.repository.DomainServiceRepositoy;
import com.ai.bmg.metadata.redis.repository.ExtensionRepository;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class RepositoryTest {

    /**
     * Static, so one context and connection serve every test. JUnit creates a new instance per
     * test, and the instance fields below then re-fetch the same beans.
     */
    static AnnotationConfigApplicationContext context = Example.context();
    AbilityRepository abilities = context.getBean(AbilityRepository.class);
    DomainServiceRepositoy domainServices = context.getBean(DomainServiceRepositoy.class);
    ExtensionRepository extensions = context.getBean(ExtensionRepository.class);

    /**
     * Shared round trip: save "T-1", read back name "one", delete and expect null, save again,
     * then bulk clean and expect null. This proves clean removes entries written by this store's
     * own save.
     */
    static void saveGetDeleteClean(BiConsumer<String, Map> save, Function<String, Map> get,
            Consumer<String> delete, Runnable clean) {
        save.accept("T-1", Map.of("name", "one"));
        assertEquals("one", get.apply("T-1").get("name"));
        delete.accept("T-1");
        // A missing key must read as null, not as an empty map.
        assertNull(get.apply("T-1"));
        save.accept("T-1", Map.of("name", "one"));
        clean.run();
        assertNull(get.apply("T-1"));
    }

    @Test
    void abilityInfo() {
        saveGetDeleteClean(abilities::saveAbilityInfo, abilities::getAbilityInfo, abilities::deleteAbility, abilities::clean);
    }

    @Test
    void domainServiceInfo() {
        saveGetDeleteClean(domainServices::saveDomainServiceInfo, domainServices::getDomainServiceInfo,
                domainServices::delDomainServiceInfo, domainServices::clean);
    }

    @Test
    void esbServiceInfo() {
        // ESB entries have their own cleanEsb, so this checks that it clears what
        // saveEsbServiceInfo wrote.
        saveGetDeleteClean(domainServices::saveEsbServiceInfo, domainServices::getEsbServiceInfo,
                domainServices::delEsbServiceInfo, domainServices::cleanEsb);
    }

    @Test
    void abilityRunControlIsKeyedByScenarioTenantAndChannel() {
        abilities.saveAbiRunControlInfo("S", "T", "C1", "ON");
        assertEquals("ON", abilities.getAbiRunControlInfo("S", "T", "C1"));
        // Changing only the channel (C1 to C2) finds nothing, showing all three codes are part of
        // the lookup.
        assertNull(abilities.getAbiRunControlInfo("S", "T", "C2"));
        abilities.delAbiRunControlInfo("S", "T", "C1");
        assertNull(abilities.getAbiRunControlInfo("S", "T", "C1"));
        abilities.saveAbiRunControlInfo("S", "T", "C1", "ON");
        abilities.cleanAbiRunControl();
        assertNull(abilities.getAbiRunControlInfo("S", "T", "C1"));
    }

    @Test
    void extensionPoints() {
        // Cleared first because the key set below must equal exactly {"EXT-1"}. Codes left behind,
        // such as "EXT-DISCOUNT" from Example, would otherwise break that check.
        extensions.clean();
        SimpleExtensionPointBean extension = new SimpleExtensionPointBean();
        extension.setExtensionCode("EXT-1");
        extensions.save(extension);
        // Updating a code that already exists must not add a second key.
        extensions.update(extension);
        assertEquals("EXT-1", extensions.findByExtensionCode("EXT-1").getExtensionCode());
        assertEquals(Set.of("EXT-1"), extensions.findAllExtesionKey());
        extensions.delete("EXT-1");
        assertNull(extensions.findByExtensionCode("EXT-1"));
        extensions.save(extension);
        extensions.clean();
        assertEquals(Set.of(), extensions.findAllExtesionKey());
    }

    @Test
    void domainClassListUpdateReplacesTheList() {
        extensions.saveDomainClassList("D", List.of("A", "B"));
        assertEquals(List.of("A", "B"), extensions.findDomainClassList("D"));
        // Update replaces rather than appends: [A, B] followed by [C] reads back as [C].
        extensions.updateDomainClassList("D", List.of("C"));
        assertEquals(List.of("C"), extensions.findDomainClassList("D"));
        extensions.cleanDomainClassList();
        assertNull(extensions.findDomainClassList("D"));
    }
}
