-- Creates the catalog database in the data folder (%FILEPATH%); run on master.
CREATE DATABASE %CATALOGDB% ON PRIMARY
	(NAME = '%CATALOGDB%', FILENAME = '%FILEPATH%%CATALOGDB%.mdf')
LOG ON
	(NAME = '%CATALOGDB%_log', FILENAME = '%FILEPATH%%CATALOGDB%_log.ldf')
GO
