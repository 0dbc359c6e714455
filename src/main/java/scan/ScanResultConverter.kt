package scan

import G9.d_2
import G9.f_2
import L9.i_2
import M9.A_2
import M9.J
import M9.Y_2
import M9.q_2

/**
 * Every detail is added to one d_2, in input order. An empty input returns it with nothing added.
 */
fun Iterable<Scan.Detail>.convertResults(): d_2 {
    val vcard = d_2(f_2.V2_1)
    forEach { sr ->
        when (sr) {
            is Scan.Address -> {
                // Structured address only when some component is known, otherwise keep the text as a label
                if (sr.street != null || sr.city != null || sr.state != null || sr.postalCode != null || sr.country != null) {
                    vcard.t().add(M9.a_2().also {
                        it.J(sr.fullAddress)
                        it.N(sr.street)
                        it.K(sr.city)
                        it.M(sr.state)
                        it.L(sr.postalCode)
                        it.I(sr.country)
                    })
                } else {
                    vcard.D().add(A_2(sr.fullAddress))
                }
            }

            is Scan.Email -> vcard.b(sr.value)
            is Scan.Job -> {
                // Organization and title are handled independently, so either may be set without
                // the other.
                if (sr.organization != null) {
                    vcard.h(J().also { it.o().add(sr.organization) })
                }
                if (sr.title != null) {
                    vcard.n(sr.title)
                }
            }

            is Scan.Landline -> vcard.k(sr.value, i_2.e)
            is Scan.Mobile -> vcard.k(sr.value, i_2.f)
            is Scan.Name -> {
                // Structured name only when some component is known; the formatted name is always added
                if (sr.firstName != null || sr.lastName != null || sr.middleName != null || sr.prefix != null || sr.suffix != null) {
                    // Last and first name are set even when null. Middle name, prefix and suffix
                    // are added only when present.
                    vcard.H().add(Y_2().also { structuredName ->
                        structuredName.u(sr.lastName)
                        structuredName.v(sr.firstName)
                        sr.middleName?.let { n -> structuredName.o().add(n) }
                        sr.prefix?.let { n -> structuredName.r().add(n) }
                        sr.suffix?.let { n -> structuredName.t().add(n) }
                    })
                }
                // Added whether or not a structured name was built, so every Name entry yields at
                // least this.
                vcard.z().add(q_2(sr.fullName))
            }

            is Scan.Note -> vcard.e(sr.value)
            is Scan.Phone -> vcard.k(sr.value)
            is Scan.Website -> vcard.q(sr.url)
        }
    }
    return vcard
}
