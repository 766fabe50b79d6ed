/*
 * Caches one help type's sections and instructions in Room and rebuilds them from the server.
 * saveData numbers items in response order, and loadFromDatabase sorts by that number.
 * Instructions are nested under their section, and instructions without a section appear at the
 * top level.
 */
package com.zenberel.delivery.model.help.local

import com.zenberel.delivery.model.help.network.dto.HelpInstructionServerResponse
import com.zenberel.delivery.model.help.network.dto.HelpInstructionsApi
import app.data.room.resource.DaoProvider
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class HelpNetworkResource(
    private val api: HelpInstructionsApi,
    private val database: DaoProvider,
    private val type: HelpType,
) : RoomNetworkResource<HelpInstructionServerResponse, List<HelpItem>>(database, type.name) {

    private val dao = database.getDao(HelpDao::class.java)

    /**
     * Reports a refresh period of fifteen minutes to the base resource.
     */
    override fun getRefreshPeriod(): Period = Period.minutes(15)

    /**
     * Example: A(0) holds i1(1) and i2(2), and i3(3) has no section. The result is [A, i3], with
     * A.instructions = [i1, i2].
     */
    override fun loadFromDatabase(): List<HelpItem> {
        val instructions = dao.getInstructionsByType(type)
        val sections = dao.getSectionsByType(type).onEach { section ->
            section.instructions = instructions.filter { it.sectionId == section.id }
        }
        return mutableListOf<HelpItem>().apply {
            addAll(sections)
            addAll(instructions.filter { it.sectionId == null })
            if (size > 1) sortBy { it.sortOrder }
        }
    }

    /**
     * Sections and instructions share one counter, so the saved sortOrder reproduces the server
     * order.
     */
    override fun saveData(response: HelpInstructionServerResponse) {
        val sections = ArrayList<HelpSection>()
        val instructions = ArrayList<HelpInstruction>()

        var sortIndex = 0
        response.instructions?.forEach { sectionResponse ->
            var section: HelpSection? = null
            sectionResponse.section?.let { sectionDto ->
                section = HelpSection(sectionDto, sortIndex++, type)
            }
            var instructionItems: ArrayList<HelpInstruction>? = null
            sectionResponse.instructions?.let { instructionDtos ->
                instructionItems = ArrayList<HelpInstruction>(instructionDtos.size).apply {
                    instructionDtos.forEach { instructionDto ->
                        add(HelpInstruction(instructionDto, section?.id, sortIndex++, type))
                    }
                }
            }

            // Entries with no instructions are skipped, even with a section. That section's index
            // is already spent, which leaves harmless gaps.
            if (instructionItems.isNullOrEmpty()) return@forEach

            section?.let {
                it.instructions = instructionItems!!
                sections += it
            }
            instructions += instructionItems!!
        }

        // Replaces only this type's rows. A DTO failing !! throws before this point, leaving the
        // old rows intact.
        database.runInTransaction {
            dao.deleteInstructions(type)
            dao.deleteSections(type)
            dao.insertSections(sections)
            dao.insertInstructions(instructions)
        }
    }

    /**
     * Requests the lowercased enum name as the remote type key.
     */
    override fun fetchRemote() = api.get(type.name.lowercase())

}
