/*
 * Turns recognized contact details into a version 2.1 vCard by dispatching on each detail's type.
 * Phones are typed as CELL or FAX, or left untyped for landlines. Names and addresses get
 * structured properties only when at least one component is known. A job detail adds an
 * organization, a title, both or neither.
 */
package scan

import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.TelephoneType
import ezvcard.property.Address
import ezvcard.property.FormattedName
import ezvcard.property.Label
import ezvcard.property.Organization
import ezvcard.property.StructuredName

/**
 * Every detail is added to one VCard, in input order. An empty input returns it with nothing added.
 */
fun Iterable<Scan.Detail>.convertResults(): VCard {
    val vcard = VCard(VCardVersion.V2_1)
    forEach { sr ->
        when (sr) {
            is Scan.Address -> {
                // Structured address only when some component is known, otherwise keep the text as a label
                if (sr.street != null || sr.city != null || sr.state != null || sr.postalCode != null || sr.country != null) {
                    vcard.addresses.add(Address().also {
                        // The full text is kept as the address label alongside the structured
                        // fields; any null component stays unset.
                        it.label = sr.fullAddress
                        it.streetAddress = sr.street
                        it.locality = sr.city
                        it.region = sr.state
                        it.postalCode = sr.postalCode
                        it.country = sr.country
                    })
                } else {
                    // A label with no address attached keeps the unparsed text in the card.
                    vcard.orphanedLabels.add(Label(sr.fullAddress))
                }
            }

            is Scan.Email -> vcard.addEmail(sr.value)
            is Scan.Job -> {
                if (sr.organization != null) {
                    // The organization holds the single value from the detail, with no units.
                    vcard.addOrganization(Organization().also { it.values.add(sr.organization) })
                }
                if (sr.title != null) {
                    vcard.addTitle(sr.title)
                }
            }

            is Scan.Mobile -> vcard.addTelephoneNumber(sr.value, TelephoneType.CELL)
            is Scan.Fax -> vcard.addTelephoneNumber(sr.value, TelephoneType.FAX)
            is Scan.Name -> {
                // Structured name only when some component is known; the formatted name is always added
                if (sr.firstName != null || sr.lastName != null || sr.middleName != null || sr.prefix != null || sr.suffix != null) {
                    // For example, a firstName of "Ana" with every other part null gives a
                    // structured name with given "Ana" and a null family.
                    vcard.structuredNames.add(StructuredName().also { structuredName ->
                        structuredName.family = sr.lastName
                        structuredName.given = sr.firstName
                        sr.middleName?.let { n -> structuredName.additionalNames.add(n) }
                        sr.prefix?.let { n -> structuredName.prefixes.add(n) }
                        sr.suffix?.let { n -> structuredName.suffixes.add(n) }
                    })
                }
                // The formatted name is added whether or not a structured name was added.
                vcard.formattedNames.add(FormattedName(sr.fullName))
            }

            is Scan.Note -> vcard.addNote(sr.value)
            is Scan.Landline -> vcard.addTelephoneNumber(sr.value)
            is Scan.Website -> vcard.addUrl(sr.url)
        }
    }
    return vcard
}
