/*
 * Room DAO for the help tables, with every query scoped by HelpType so that each type's data is
 * replaced independently.
 */
package com.zenberel.delivery.model.help.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface HelpDao {

    /**
     * Used together with deleteSections inside a transaction to clear one type before reinserting
     * it.
     */
    @Query("delete from HelpInstruction where type=:type")
    fun deleteInstructions(type: HelpType)

    @Query("delete from HelpSection where type=:type")
    fun deleteSections(type: HelpType)

    @Insert
    fun insertSections(instructions: List<HelpSection>)

    @Insert
    fun insertInstructions(instructions: List<HelpInstruction>)

    @Query("select * from HelpInstruction where type=:type")
    fun getInstructionsByType(type: HelpType): List<HelpInstruction>

    @Query("select * from HelpSection where type=:type")
    fun getSectionsByType(type: HelpType): List<HelpSection>

}
